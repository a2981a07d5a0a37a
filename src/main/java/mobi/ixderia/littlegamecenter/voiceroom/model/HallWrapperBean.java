/*
 * Pairs one hall bean with its list of voice beans; package-private fields, no accessors.
 */
package mobi.ixderia.littlegamecenter.voiceroom.model;

import java.util.List;

public class HallWrapperBean {
    HallBean hallBean;
    List<VoiceBean> voiceBeanList;
}
