/*
 * Text chat message that adds a body string to the fields kept by ChatBody.
 */
package mobi.ixderia.littlegamecenter.modle;

public class TextChatBody extends ChatBody {

    private String body;

    public String getBody() {
        return body;
    }

    public TextChatBody() {
    }

    public void setBody(String body) {
        this.body = body;
    }


    /**
     * Passes the shared message fields to ChatBody and keeps the text here; the second constructor
     * also forwards the goods id, title and price for messages tied to an item.
     */
    public TextChatBody(String chatId, int msgType, int status, String sendTime, String sender, ChatUser receiver, String body) {
        super(chatId, msgType, status, sendTime, sender, receiver);
        this.body = body;
    }

    public TextChatBody(String chatId, int msgType, int status, String sendTime, String sender, ChatUser receiver, String body, String goods_id, String goods_title, String goods_price) {
        super(chatId, msgType, status, sendTime, sender, receiver, goods_id, goods_title, goods_price);
        this.body = body;
    }

}
