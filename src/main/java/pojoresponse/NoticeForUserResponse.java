/*
 * Four read-only strings per notice, delivered as the list inside NoticesForUserHeader; no field
 * is checked or converted here.
 */
package pojoresponse;

/**
 * One school notice; image is a path on the server.
 */
public class NoticeForUserResponse {
    private String title;
    private String msg;
    private String url;
    private String image;

    public String getTitle() {
        return title;
    }

    public String getMsg() {
        return msg;
    }

    public String getUrl() {
        return url;
    }

    public String getImage() {
        return image;
    }
}
