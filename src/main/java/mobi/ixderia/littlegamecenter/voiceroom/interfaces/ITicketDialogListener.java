/*
 * A single callback that receives a number passed as a string.
 */
package mobi.ixderia.littlegamecenter.voiceroom.interfaces;

public interface ITicketDialogListener {

    void setOnCliceSure(String num);
}
