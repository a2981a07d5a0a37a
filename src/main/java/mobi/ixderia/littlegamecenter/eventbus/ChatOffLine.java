/*
 * Holds a list of ChatModelWrapper items, replaceable through the setter.
 */
package mobi.ixderia.littlegamecenter.eventbus;

import java.util.List;

import mobi.ixderia.littlegamecenter.modle.ChatModelWrapper;

public class ChatOffLine {

    private List<ChatModelWrapper> chatModelWrappers;

    /**
     * Stores the given reference without copying or a null check, so later edits to the caller's
     * list show through the getter.
     */
    public ChatOffLine(List<ChatModelWrapper> chatModelWrappers) {
        this.chatModelWrappers = chatModelWrappers;
    }

    public List<ChatModelWrapper> getChatModelWrappers() {
        return chatModelWrappers;
    }

    public void setChatModelWrappers(List<ChatModelWrapper> chatModelWrappers) {
        this.chatModelWrappers = chatModelWrappers;
    }
}
