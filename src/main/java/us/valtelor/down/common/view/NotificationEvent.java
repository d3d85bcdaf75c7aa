/*
 * Two outcomes a shown notification reports: tapped or dismissed.
 */
package us.valtelor.down.common.view;

public enum NotificationEvent {
    CLICK,
    CLOSE
}
