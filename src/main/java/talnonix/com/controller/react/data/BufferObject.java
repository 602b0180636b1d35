package talnonix.com.controller.react.data;

/**
 * One cached JS object: its key (url), when it was stored, and its content. The fields follow
 * BufferTable's columns.
 */
public class BufferObject {
    private String url;
    private String addtime;
    private String content;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
