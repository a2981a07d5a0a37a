/*
 * Two no-argument callbacks an implementer provides: invite and edit.
 */
package mobi.ixderia.littlegamecenter.voiceroom.interfaces;

public interface IChatAdapterListener {
    void onClickInvite();
    void onClickEdit();
}
