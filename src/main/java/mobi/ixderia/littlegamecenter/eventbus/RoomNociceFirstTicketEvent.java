/*
 * Empty event class with no fields; its type is the only information it carries.
 */
package mobi.ixderia.littlegamecenter.eventbus;

public class RoomNociceFirstTicketEvent {
}
