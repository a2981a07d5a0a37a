/*
 * Empty class with only a no-argument constructor; it carries no data.
 */
package mobi.ixderia.littlegamecenter.eventbus;

/**
 * 加票看完广告
 */
public class TicketAdFinishEvent {

    public TicketAdFinishEvent(){


    }

}
