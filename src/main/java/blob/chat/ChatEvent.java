package blob.chat;

import blob.lm.ChatMessage;

/** A chat line that a console shows to the program's user. */
public final class ChatEvent extends ChatMessage {
    public ChatEvent(byte type, int subType) {
        super(type, subType);
    }
}
