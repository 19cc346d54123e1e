package com.lanmerix.atlasclient.utils;

/**
 * EventBus event posted by VFBookmarkManager when the bookmarks change.
 */
public class VFBookmarkMessage {

    public enum MessageType {
        BOOKMARK_DID_CHANGE
    }

    private final MessageType messageType;

    public VFBookmarkMessage(MessageType messageType) {
        this.messageType = messageType;
    }
}
