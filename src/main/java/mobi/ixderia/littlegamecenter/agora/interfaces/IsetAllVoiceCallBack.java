/*
 * Single callback that receives the opt and vol ints on success.
 */
package mobi.ixderia.littlegamecenter.agora.interfaces;

public interface IsetAllVoiceCallBack {



    void onSuccess(int opt, int vol);


}
