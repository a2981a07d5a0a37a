/*
 * One callback receiving an int type and a string.
 */
package mobi.ixderia.littlegamecenter.voiceroom.interfaces;

public interface IDialogListener {

    void setOnCliceSure(int type, String str);
}
