/*
 * Paging values kept in fields and mirrored into the map as strings under "page" and "size" by
 * every setter and page move. A new map holds neither entry until one of these is called; for
 * example, nextPage on a new map puts page=2 and size=10.
 */
package vr.md.com.mdlibrary.okhttp.requestMap;

public class MDListRequestMap extends MDBasicRequestMap {

    private int pageNo = 1;
    private int size = 10;

    private void updateMap() {
        put("page", String.valueOf(pageNo));
        put("size", String.valueOf(size));
    }

    public void nextPage() {
        pageNo++;
        updateMap();
    }

    public void resetToFirstPage() {
        pageNo = 1;
        updateMap();
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
        updateMap();
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
        updateMap();
    }

}
