package blob.status;

/** What the program does with the console. */
public enum Activity {
    CONNECTED, SCENE_RECALL
}
