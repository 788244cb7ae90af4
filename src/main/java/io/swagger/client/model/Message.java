/*
 * Read-only pair of sender and content text, with no setters.
 */
package io.swagger.client.model;

public class Message {
    private String sender;
    private String content;

    public String getSender() { return sender; }
    public String getContent() { return content; }
}
