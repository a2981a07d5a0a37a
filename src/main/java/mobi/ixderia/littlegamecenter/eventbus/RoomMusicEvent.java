/*
 * Pairs a song list with an operate code; the list is stored by reference and operate accepts any
 * int.
 */
package mobi.ixderia.littlegamecenter.eventbus;

import java.util.List;

import mobi.ixderia.littlegamecenter.voiceroom.model.Song;

/**
 * 房间音乐
 */
public class RoomMusicEvent {

    public List<Song> songs;
    public int operate;//0页面数据刷新 1添加  2删除

    public RoomMusicEvent(List<Song> songs,int operate) {
        this.songs = songs;
        this.operate = operate;
    }
}
