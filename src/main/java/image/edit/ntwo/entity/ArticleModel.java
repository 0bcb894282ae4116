package image.edit.ntwo.entity;

import java.io.Serializable;

/**
 * An article page that ArticleDetailActivity shows.
 */
public class ArticleModel implements Serializable {
    public String title;
    public String url;

    public ArticleModel(String title, String url) {
        this.title = title;
        this.url = url;
    }
}
