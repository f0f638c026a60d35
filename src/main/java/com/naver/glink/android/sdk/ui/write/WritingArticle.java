/*
 * Models an article being written: menu id, article id, title, an ordered list of text, image and
 * video contents, and how many attachments make one page. New drafts come from the Builder, while
 * an existing article is filled from a server response through a(WriteArticleResponse). The
 * article and its contents are Parcelable, so a draft can travel in a Bundle or Intent.
 * Attachments count as pending until an upload response is set, and o() turns the contents into a
 * string from each content's map.
 */
package com.naver.glink.android.sdk.ui.write;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.naver.glink.android.sdk.api.Response;
import com.naver.glink.android.sdk.api.Responses;
import com.naver.glink.android.sdk.model.BaseModel;
import com.naver.glink.android.sdk.model.Menu;
import com.naver.glink.android.sdk.util.k;
import com.naver.glink.android.sdk.util.l;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WritingArticle extends BaseModel implements Parcelable {
    // menu id, -1 when no menu is selected
    private int b = -1;
    // article id, -1 for a new article
    private int c = -1;
    // title
    private String d;
    // body text and attachments
    private List<Content> e = new ArrayList<Content>();
    // attachments per page
    private int f;

    private WritingArticle() {
    }

    /**
     * Creates a new article with no menu chosen, using the default page size a.
     */
    public static Builder a() {
        return a(-1, -1);
    }

    /**
     * The page size is always the default a; the builder offers no way to change it.
     */
    public static Builder a(int menuId, int articleId) {
        return new Builder(menuId, articleId, a);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in CREATOR: menu id, article id, title, contents,
        // page size.
        dest.writeInt(b);
        dest.writeInt(c);
        dest.writeString(d);
        dest.writeParcelableArray(e.toArray(new Content[e.size()]), flags);
        dest.writeInt(f);
    }

    /**
     * Returns the article id (field c); c() below returns the menu id.
     */
    public int b() {
        return c;
    }

    public int c() {
        return b;
    }

    public void a(int menuId) {
        this.b = menuId;
    }

    public String d() {
        return d;
    }

    public void a(String title) {
        this.d = title;
    }

    public List<Content> e() {
        return e;
    }

    public int f() {
        return f;
    }

    public void b(int pageSize) {
        this.f = pageSize;
    }

    /**
     * For a new article only the menu is re-resolved: the current menu id is looked up in the
     * response and becomes -1 if missing. For an existing article the title, menu and contents are
     * replaced from the response. Contents are rebuilt in response order, mapping TEXT, IMAGE and
     * MOVIE and skipping any other media type; the page size is never touched.
     */
    public void a(Responses.WriteArticleResponse response) {
        if (g()) {
            Menu menu = response.getMenu(b);
            b = (menu == null) ? -1 : menu.getMenuId();
        } else {
            d = response.property.subject;
            b = response.getMenu().getMenuId();
            // A fresh list, so all previous contents are discarded.
            e = new ArrayList<Content>();

            if (response.property.resolvedArticleList.size() > 0) {
                for (Responses.Property.ResolvedArticle temp : response.property.resolvedArticleList) {
                    if (TextUtils.equals(temp.mediaType, "TEXT")) {
                        e.add(new Text(temp));
                    } else if (TextUtils.equals(temp.mediaType, "IMAGE")) {
                        e.add(new Image(temp));
                    } else if (TextUtils.equals(temp.mediaType, "MOVIE")) {
                        e.add(new Video(temp));
                    }
                }
            }
        }
    }

    public void a(Content content) {
        e.add(content);
    }

    public void b(Content content) {
        e.remove(content);
    }

    /**
     * Replaces in place to keep the content order; an oldContent not in the list is ignored.
     */
    public void a(Content oldContent, Content newContent) {
        int index = e.indexOf(oldContent);
        if (index != -1) {
            e.set(index, newContent);
        }
    }

    // true for a new article
    public boolean g() {
        return c == -1;
    }

    // validation message, or null when the article can be posted
    public String h() {
        // Checks run in the order menu, title, body text, and only the first failing message is
        // returned.
        if (b == -1) {
            return "게시판을 선택하세요.";
        } else if (k.a(d())) {
            return "제목을 입력하세요.";
        } else if (k.a(j())) {
            return "내용을 입력하세요.";
        }

        return null;
    }

    // true when there is no title, no body text and no attachment
    public boolean i() {
        // A draft counts as empty only when all three are missing, so a single attachment makes it
        // non-empty.
        if (!TextUtils.isEmpty(d())) {
            return false;
        }

        if (!TextUtils.isEmpty(j())) {
            return false;
        }

        if (!k().isEmpty()) {
            return false;
        }

        return true;
    }

    // text of the first text content
    String j() {
        // For a Builder draft this is the body at index 0; for a loaded article it is the first
        // TEXT item of the response.
        for (Content content : e) {
            if (content instanceof Text) {
                return ((Text) content).a();
            }
        }

        return null;
    }

    /**
     * Built fresh on each call in content order, so changes to the returned list don't affect the
     * article.
     */
    public List<Attachment> k() {
        List<Attachment> attachments = new ArrayList<Attachment>();

        for (Content content : e) {
            if (content instanceof Attachment) {
                attachments.add((Attachment) content);
            }
        }

        return attachments;
    }

    // attachments not uploaded yet
    public List<Attachment> l() {
        // An attachment is pending while it has neither an upload response nor server data.
        List<Attachment> pendingAttachments = new ArrayList<Attachment>();

        for (Attachment attachment : k()) {
            if (attachment.a()) {
                pendingAttachments.add(attachment);
            }
        }

        return pendingAttachments;
    }

    // images picked from a local uri
    public List<Image> m() {
        List<Image> images = new ArrayList<Image>();

        for (Attachment attachment : k()) {
            if (attachment instanceof Image) {
                Image image = (Image) attachment;
                // Images loaded from the server have a null uri and are left out.
                if (image.c != null) {
                    images.add(image);
                }
            }
        }

        return images;
    }

    // number of attachment pages
    public int n() {
        int count = k().size();
        // Ceiling division with f as the divisor. Example: 10 attachments with f = 4 give 2 + 1 =
        // 3 pages, while 8 attachments give exactly 2.
        return (count / f) + ((count % f) > 0 ? 1 : 0);
    }

    // attachments of the given page
    public List<Attachment> c(int page) {
        // Out-of-range pages give an empty list.
        if (page < 0 || page >= n()) {
            return Collections.emptyList();
        }

        List<Attachment> attachments = k();
        int fromIndex = page * f;
        int toIndex = fromIndex + f;
        // The last page may be short: with 10 attachments and f = 4, page 2 spans 8 to 12, clamped
        // to 10, so it holds 2 items. The result is a view of a list built for this call.
        if (toIndex >= attachments.size()) {
            toIndex = attachments.size();
        }

        return attachments.subList(fromIndex, toIndex);
    }

    // contents as json
    public String o() {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();

        // Builds one map per content, in list order.
        for (Content content : e) {
            list.add(content.b());
        }

        return l.a(new GsonBuilder()
                .b()
                .a(list));
    }

    public abstract static class Content extends BaseModel implements Parcelable {
        /**
         * Server data for a loaded content; null for a content created on the device.
         */
        public final Responses.Property.ResolvedArticle b;

        Content(Responses.Property.ResolvedArticle resolvedArticle) {
            this.b = resolvedArticle;
        }

        Map<String, String> b() {
            // Loaded content is sent back with its original mediaType, htmlTag and param, while
            // content without server data yields an empty map.
            if (b != null) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("mediaType", b.mediaType);
                map.put("htmlTag", b.htmlTag);
                map.put("param", b.param);
                return map;
            } else {
                return new HashMap<String, String>();
            }
        }
    }

    public abstract static class Attachment extends Content {
        /**
         * Set after the upload; it takes precedence over server data in b().
         */
        Response a;

        Attachment(Responses.Property.ResolvedArticle resolvedArticle) {
            super(resolvedArticle);
        }

        public void a(Response response) {
            this.a = response;
        }

        // neither uploaded nor loaded from the server
        boolean a() {
            return a == null && b == null;
        }
    }

    public static class Text extends Content {
        String a;

        public Text(String text) {
            super(null);
            this.a = text;
        }

        Text(Responses.Property.ResolvedArticle resolvedArticle) {
            super(resolvedArticle);
            // Loaded text uses the server's htmlTag as its text.
            this.a = resolvedArticle.htmlTag;
        }

        public String a() {
            return a;
        }

        public void a(String text) {
            this.a = text;
        }

        @Override
        Map<String, String> b() {
            Map<String, String> map = new HashMap<String, String>();
            map.put("mediaType", "TEXT");
            map.put("htmlTag", a);
            return map;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only the text is written; the rebuilt Text has no server data, which b() does not
            // use anyway.
            dest.writeString(a);
        }

        public static final Creator<Text> CREATOR = new Creator<Text>() {
            @Override
            public Text createFromParcel(Parcel source) {
                return new Text(source.readString());
            }

            @Override
            public Text[] newArray(int size) {
                return new Text[size];
            }
        };
    }

    public static class Image extends Attachment {
        public final Uri c;

        public Image(Uri uri) {
            super(null);
            this.c = uri;
        }

        Image(Responses.Property.ResolvedArticle resolvedArticle) {
            super(resolvedArticle);
            this.c = null;
        }

        @Override
        Map<String, String> b() {
            // After upload the image is described by the upload response; otherwise by its server
            // data or an empty map.
            if (a != null) {
                Responses.AttachImageResponse r = (Responses.AttachImageResponse) a;
                Map<String, String> map = new HashMap<String, String>();
                map.put("mediaType", "IMAGE");
                map.put("htmlTag", l.b(r.imageHtmlTag));
                map.put("param", l.b(r.attachfiles));
                return map;
            } else {
                return super.b();
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The uri, the server data and the upload response are written, so a rebuilt Image
            // keeps what b() sends and a() reports it pending only if it was.
            dest.writeParcelable(c, flags);
            dest.writeSerializable(b);
            dest.writeSerializable(a);
        }

        public static final Creator<Image> CREATOR = new Creator<Image>() {
            @Override
            public Image createFromParcel(Parcel source) {
                Uri uri = source.readParcelable(getClass().getClassLoader());
                Responses.Property.ResolvedArticle resolvedArticle = (Responses.Property.ResolvedArticle) source.readSerializable();
                // With server data present, the uri read above is dropped, matching how loaded
                // images have no uri.
                Image image = (resolvedArticle != null) ? new Image(resolvedArticle) : new Image(uri);
                image.a((Response) source.readSerializable());
                return image;
            }

            @Override
            public Image[] newArray(int size) {
                return new Image[size];
            }
        };
    }

    public static class Video extends Attachment {
        public final Uri c;

        public Video(Uri uri) {
            super(null);
            this.c = uri;
        }

        Video(Responses.Property.ResolvedArticle resolvedArticle) {
            super(resolvedArticle);
            this.c = null;
        }

        @Override
        Map<String, String> b() {
            // Same as Image: the upload response comes first, otherwise the inherited map is used.
            if (a != null) {
                Responses.AttachMovieResponse r = (Responses.AttachMovieResponse) a;
                Map<String, String> map = new HashMap<String, String>();
                map.put("mediaType", "MOVIE");
                map.put("htmlTag", l.b(r.movieHtmlTag));
                map.put("param", l.b(r.attachmovielist));
                return map;
            } else {
                return super.b();
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Same layout as Image (uri, server data, upload response), read back in that order by
            // CREATOR.
            dest.writeParcelable(c, flags);
            dest.writeSerializable(b);
            dest.writeSerializable(a);
        }

        public static final Creator<Video> CREATOR = new Creator<Video>() {
            @Override
            public Video createFromParcel(Parcel source) {
                Uri uri = source.readParcelable(getClass().getClassLoader());
                Responses.Property.ResolvedArticle resolvedArticle = (Responses.Property.ResolvedArticle) source.readSerializable();
                Video video = (resolvedArticle != null) ? new Video(resolvedArticle) : new Video(uri);
                video.a((Response) source.readSerializable());
                return video;
            }

            @Override
            public Video[] newArray(int size) {
                return new Video[size];
            }
        };
    }

    // builder of a WritingArticle
    public static class Builder {
        // menu id
        private final int a;
        // article id
        private final int b;
        // contents, the first one is the body text
        private List<Content> d = new ArrayList<Content>();
        // title
        private String c;
        // page size
        private int e;

        /**
         * The list starts with an empty Text at index 0, which b(String) relies on when it casts
         * the first item.
         */
        Builder(int menuId, int articleId, int pageSize) {
            this.a = menuId;
            this.b = articleId;
            this.e = pageSize;
            this.d.add(new Text(""));
        }

        public Builder a(String title) {
            this.c = title;
            return this;
        }

        public Builder b(String text) {
            // Sets the body by always editing index 0; it never adds another Text.
            Text t = (Text) d.get(0);
            t.a(text);
            return this;
        }

        /**
         * Attachments are appended after the body in call order.
         */
        public Builder c(String uri) {
            return a(Uri.parse(uri));
        }

        public Builder a(Uri uri) {
            d.add(new Image(uri));
            return this;
        }

        public Builder d(String uri) {
            return b(Uri.parse(uri));
        }

        public Builder b(Uri uri) {
            d.add(new Video(uri));
            return this;
        }

        public WritingArticle a() {
            WritingArticle writingArticle = new WritingArticle();
            writingArticle.b = a;
            writingArticle.c = b;
            writingArticle.d = c;
            // The article takes the builder's list itself, not a copy, so later builder calls
            // change this article's contents.
            writingArticle.e = d;
            writingArticle.f = e;
            return writingArticle;
        }
    }

    // default page size
    public static final int a = 4;

    public static final Creator<WritingArticle> CREATOR = new Creator<WritingArticle>() {
        @Override
        public WritingArticle createFromParcel(Parcel source) {
            WritingArticle writingArticle = new WritingArticle();
            writingArticle.b = source.readInt();
            writingArticle.c = source.readInt();
            writingArticle.d = source.readString();

            List<Content> contents = new ArrayList<Content>();
            Parcelable[] parcelableArray = source.readParcelableArray(getClass().getClassLoader());
            // Each element is cast to Content; the array holds the Text, Image and Video objects
            // written by writeToParcel.
            for (Parcelable parcelable : parcelableArray) {
                contents.add((Content) parcelable);
            }
            writingArticle.e = contents;
            // Read last, matching writeToParcel.
            writingArticle.f = source.readInt();

            return writingArticle;
        }

        @Override
        public WritingArticle[] newArray(int size) {
            return new WritingArticle[size];
        }
    };
}
