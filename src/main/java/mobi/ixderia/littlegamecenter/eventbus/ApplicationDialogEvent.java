/*
 * Carries no data; only its type can tell receivers anything.
 */
package mobi.ixderia.littlegamecenter.eventbus;

/**
 * Application中Dialog统一
 */
public class ApplicationDialogEvent {

    public ApplicationDialogEvent() {
    }
}
