package blob.control;

/** A message addressed to one parameter of a console: its channel, bank and parameter. */
public interface Message {
    int getChannel();

    int getBank();

    int getParam();
}
