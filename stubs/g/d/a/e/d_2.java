package g.d.a.e;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for PhotoMovie's photo source (not served): the photos of a movie, in order.
 */
public class d_2 {
    private final List<b> photos;

    public d_2(List<b> photos) {
        this.photos = new ArrayList<>(photos);
    }

    public int size() {
        return photos.size();
    }

    public b get(int index) {
        return photos.get(index);
    }
}
