/*
 * Callback that receives the list of MediaFolder groups once they are loaded.
 */
package media.picker;

import com.mi.global.shopcomponents.imageselector.bean.MediaFolder;

import java.util.List;

public interface FolderListener {
    void onLoaded(List<MediaFolder> list);
}
