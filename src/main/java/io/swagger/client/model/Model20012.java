/*
 * Holds a list of Notification entries, read through its single getter.
 */
package io.swagger.client.model;

import java.util.List;

public class Model20012 {
    private List<Notification> notifications;

    public List<Notification> getNotifications() { return notifications; }
}
