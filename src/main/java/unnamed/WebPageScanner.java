/*
 * Snapshots the visible UI of every window root as UiElement nodes with position, size and a
 * depth: 0 for uncovered views and Integer.MAX_VALUE for covered ones. start walks each root
 * through collectViewTree, and every WebView found raises pendingWebViews and gets a
 * WebInfoFetcher posted to it. handleMessage parses one WebView's page JSON into a WebPageInfo
 * and, outside legacy mode, flattens its items into allNodes. notifyIfReady hands rootNode, pages
 * and allNodes to the callback once the walk is done and no WebView is pending.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebPageScanner implements Handler.Callback {

    /**
     * Flat list of every element, native and web; it stays empty in legacy mode.
     */
    public ArrayList<UiElement> allNodes = new ArrayList<UiElement>();
    public List<WebPageInfo> pages = new ArrayList<WebPageInfo>(2);
    public UiElement rootNode;
    public boolean legacyMode; // 为true时扫描全部视图, 且不收集 allNodes

    public boolean scanning = false;
    public int pendingWebViews = 0; // 等待扫描的webview数量
    /**
     * start replaces this main-looper default with a handler on the looper it is given.
     */
    public Handler handler = new Handler(Looper.getMainLooper(), this);
    /**
     * Scratch rect reused by every collectViewTree call for the first cover check.
     */
    public Rect tmpRect = new Rect();
    public ScanCallback listener;

    public final void collectViewTree(View root, UiElement elemParent) {
        if (root == null) return;

        // Because && binds tighter than ||, a force-visible view always passes. Any other view
        // needs a non-zero size with alpha above 0, or a visible local rect, and must be VISIBLE
        // or keep a fill-after animation. A view that fails is skipped together with its whole
        // subtree.
        if (WindowRootFinder.isForceVisible(root) ||
                ((root.getWidth() > 0 && root.getHeight() > 0 && root.getAlpha() > 0.0f)
                        || root.getLocalVisibleRect(new Rect()))
                && (root.getVisibility() == View.VISIBLE
                        || root.getAnimation() != null && root.getAnimation().getFillAfter())) {
            UiElement elem = null;
            // Outside legacy mode only views that ViewFilter accepts become elements. Legacy mode
            // takes every view NodeFactory can build.
            if (legacyMode || ViewFilter.isTrackable(root)) {
                NodeBase nb = NodeFactory.create(root, !legacyMode);
                if (nb != null) {
                    elem = new UiElement(nb);
                    // 判断是否被遮盖
                    boolean and = root.getGlobalVisibleRect(tmpRect) && tmpRect.bottom - tmpRect.top >= root.getMeasuredHeight()
                            && tmpRect.right - tmpRect.left >= root.getMeasuredWidth();
                            // The check before this passes only when the whole measured size is on
                            // screen; for example, a 200px-tall view with 150px visible counts as
                            // covered.
                            boolean notInvisible = true;
                            View view = root;
                            if (and) { //view本身未被隐藏
                                // Walks up the ancestors. The view counts as covered if an
                                // ancestor is not VISIBLE, or if a later sibling at any level,
                                // which is drawn on top by default, intersects it. For example, a
                                // view at (0,0,100,100) with a later sibling at (50,50,150,150)
                                // gets depth Integer.MAX_VALUE.
                                while (view.getParent() instanceof ViewGroup) {
                                    ViewGroup parent = (ViewGroup) view.getParent();
                                    if (parent.getVisibility() != View.VISIBLE){
                                        notInvisible = false;
                                        break;
                                    }
                                    // If the view is not found, index ends at getChildCount and no
                                    // sibling is checked.
                                    int index = 0;
                                    for (index = 0; index < parent.getChildCount(); index++) {
                                        if (parent.getChildAt(index) == view)
                                            break;
                                    }
                                    boolean f = false;
                                    for (int i = index + 1; i < parent.getChildCount(); i++) {
                                        Rect rcThis = new Rect();
                                        // Each level compares the sibling with root's own rect,
                                        // not with the rect of the ancestor being walked.
                                        root.getGlobalVisibleRect(rcThis);
                                        View sibling = parent.getChildAt(i);
                                        Rect rcSibling = new Rect();
                                        sibling.getGlobalVisibleRect(rcSibling);
                                        if (Rect.intersects(rcThis, rcSibling)) {
                                            f = true;
                                            notInvisible = false;
                                            break;
                                        }
                                    }
                                    if (!f) view = parent;
                                    else break;
                                }
                            }else {
                                notInvisible = false;
                            }
                        //注意，被遮盖仅仅为无深度显示，并不是不显示
                            elem.depth = notInvisible?0:Integer.MAX_VALUE;
                    // 未通过过滤的视图标记为可点击, 深度为0
                    if (!ViewFilter.isTrackable(root)) {
                        // Reachable only in legacy mode, since otherwise untrackable views never
                        // get an element. Such views are forced clickable and uncovered.
                        elem.clickable = true;
                        elem.depth = 0;
                    }
                    int[] pos = new int[2];
                    // Screen coordinates, whereas handleMessage uses window coordinates for
                    // WebView bounds.
                    root.getLocationOnScreen(pos);
                    elem.position = pos;
                    elem.width = root.getWidth();
                    elem.height = root.getHeight();
                    elem.isWeb = false;
                    // Every element created with a null parent overwrites rootNode, so it ends as
                    // the last such element. Children of a view that got no element are also
                    // visited with a null parent.
                    if (elemParent == null) { // root
                        rootNode = elem;
                    }
                    if (elemParent != null) {
                        elemParent.children.add(elem);
                    }
                    if (root instanceof WebView) {
                        // One pending count per WebView; handleMessage takes one off per message
                        // it receives.
                        pendingWebViews++;
                        final WebView web = (WebView) root;
                        web.post(new WebInfoFetcher(this, web));
                        // The WebView's own node is web and not clickable. Its page content
                        // arrives later as separate nodes.
                        elem.clickable = false;
                        elem.isWeb = true;
                    }
                    if (!legacyMode)
                        allNodes.add(elem);
                }
            }
            // Children are walked even under WebViews and under views that got no element.
            if (root instanceof ViewParent) {
                ViewGroup group = (ViewGroup) root;
                final int n = group.getChildCount();
                for (int i = 0; i < n; i++) {
                    View child = group.getChildAt(i);
                    collectViewTree(child, elem);
                }
            }
        }
    }

    /**
     * Flattens a page's item tree depth-first into allNodes. Every node carries the WebView's x,y
     * as margins and its width and height in flags and elementType.
     */
    public final void addPageNodes(WebPageInfo.Bounds webViewBounds, String page, List<WebPageInfo.Item> items) {
        for (WebPageInfo.Item item : items) {
            WebPageInfo.Bounds b = item.bounds;
            int w = b.width, h = b.height;
            // The centre is half the item's own size; a 300x80 item gets 150,40. Because of the
            // raw casts, labels and texts must be ArrayLists at runtime.
            NodeBase nodeBase = new NodeBase(page, item.name, w, h, w / 2, h / 2,
                    new ArrayList<String>(), (ArrayList) item.labels, (ArrayList) item.texts);
            UiElement elem = new UiElement(nodeBase);
            elem.margins = new int[]{webViewBounds.x, webViewBounds.y};
            elem.flags = webViewBounds.width;
            elem.elementType = webViewBounds.height;
            elem.depth = item.depth;
            elem.position = new int[]{item.bounds.x, item.bounds.y};
            elem.width = w; elem.height = h;
            elem.isWeb = true;
            allNodes.add(elem);

            if (item.children != null && item.children.size() > 0)
                addPageNodes(webViewBounds, page, item.children);
        }
    }

    /**
     * Does not clear allNodes, pages or rootNode, so reusing an instance adds to earlier results.
     */
    public final void start(ScanCallback listener, Looper looper, boolean legacyMode) {
        this.listener = listener;
        this.legacyMode = legacyMode;
        handler = new Handler(looper, this);

        WindowRootFinder.refresh();
        View[] roots = WindowRootFinder.getRootViews();
        for (View root : roots) {
            collectViewTree(root, null);
        }

        // scanning is set only after the walk, so a message handled during it cannot fire the
        // callback early. If no WebView is pending, the callback fires right here.
        scanning = true;
        notifyIfReady();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The count drops before parsing, so empty or bad JSON still lets the scan finish.
        pendingWebViews--;
        WebView web = (WebView) msg.obj;
        String json = msg.getData().getString("web_info");
        WebInfoParser scanner = new WebInfoParser(web, legacyMode);
        WebPageInfo page;
        if (!TextUtils.isEmpty(json)) {
            try {
                // The screen width is computed once and kept in the shared static. If there is no
                // context it stays 0 and is tried again on the next message.
                if (WebInfoParser.screenWidth == 0) {
                    Context context = AppContextHolder.getContext();
                    int widthPixels;
                    if (context != null) {
                        DisplayMetrics metrics = new DisplayMetrics();
                        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                                .getDefaultDisplay();
                        if (Build.VERSION.SDK_INT >= 17) {
                            // Real metrics include system bar areas, which plain getMetrics leaves
                            // out.
                            display.getRealMetrics(metrics);
                        } else {
                            display.getMetrics(metrics);
                        }
                        widthPixels = metrics.widthPixels;
                    } else {
                        widthPixels = 0;
                    }
                    WebInfoParser.screenWidth = widthPixels;
                }
                scanner.webView.getLocationInWindow(scanner.location);
                // 去掉外层引号并还原转义字符
                String content = json.substring(1, json.length() - 1).replace("\\\"", "\"").replace("\\\\", "\\");
                JSONObject object = new JSONObject(content);
                page = new WebPageInfo();
                String pageName = object.optString("page");
                page.pageName = pageName;
                JSONArray array = object.optJSONArray("info");
                List<WebPageInfo.Item> parsedItems = new ArrayList<>();
                // The scale is cached per page name, so later scans of that page reuse it without
                // looking at frame widths.
                if (WebInfoParser.scaleCache.get(pageName) != null) {
                    scanner.scale = WebInfoParser.scaleCache.get(pageName).doubleValue();
                } else {
                    // 按屏幕宽度与页面宽度之比取最小缩放比例
                    for (int i = 0; i < array.length(); i++) {
                        int frameWidth = array.optJSONObject(i).optJSONObject("frame").optInt("width");
                        // The smallest screen-to-frame ratio wins; with a 1080px screen and frames
                        // 360 and 540 wide, the ratios are 3.0 and 2.0, so the scale is 2.0.
                        double ratio = (double) WebInfoParser.screenWidth / frameWidth;
                        double current = scanner.scale;
                        // A scale of 0.0 counts as not yet set.
                        if (current == 0.0) {
                            scanner.scale = ratio;
                        } else {
                            scanner.scale = Math.min(ratio, current);
                        }
                    }
                    WebInfoParser.scaleCache.put(pageName, scanner.scale);
                }
                for (int i = 0; i < array.length(); i++) {
                    parsedItems.add(scanner.parseItem(array.optJSONObject(i)));
                }
                page.items = parsedItems;
            } catch (JSONException | NullPointerException e) {
                e.printStackTrace();
                page = null;
            }
        } else {
            page = null;
        }
        if (page != null) {
            List<WebPageInfo.Item> items = page.items;
            int[] pos = new int[2];
            web.getLocationInWindow(pos);
            // Bounds come from the live WebView in window coordinates, not from the parsed JSON.
            page.bounds = new WebPageInfo.Bounds(pos[0], pos[1], web.getWidth(), web.getHeight());
            NodeBase nb = NodeFactory.create(web, !legacyMode);
            page.nodeId = nb != null ? nb.nodeId : "";
            pages.add(page);
            if (!legacyMode) {
                addPageNodes(page.bounds, page.pageName, items);
            }
        }
        notifyIfReady();
        return true;
    }

    public final void notifyIfReady() {
        if (scanning && pendingWebViews == 0) {
            if (listener != null) {
                listener.onScanFinished(rootNode, pages, allNodes);
            }
            // Clearing the flag makes the callback fire at most once per start.
            scanning = false;
        }
    }

    public interface ScanCallback {
        void onScanFinished(UiElement rootNode, List<WebPageInfo> pages, List<UiElement> allNodes);
    }
}
