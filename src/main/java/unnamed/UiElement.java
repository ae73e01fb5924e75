/*
 * Wraps a NodeBase as a layout element, passing all its node fields to the super constructor and
 * adding geometry, flags and an empty child list. toJson writes geometry only, and a JSONException
 * is printed and returns null.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UiElement extends NodeBase {

  public int[] position;
  public int width;
  public int height;
  public int depth;
  public int flags;
  public int[] margins;
  public int elementType;
  public boolean clickable;
  public List<UiElement> children;

  public UiElement(NodeBase node) {
    super(node.nodeKey, node.nodeName, node.nodeType, node.nodeLabel, node.nodeTag, node.nodeData, node.nodePath, node.nodeText, node.nodeExtra);
    children = new ArrayList<>();
    this.nodeKey = node.nodeKey;
    this.nodeName = node.nodeName;
    this.nodeText = node.nodeText;
    this.nodePath = node.nodePath;
  }

  public JSONObject toJson() {
    try {
      JSONObject jsonObject = new JSONObject();
      // x and y come from the first two position entries and are left out when position is null or
      // shorter than two.
      if (position != null && position.length > 1) {
        jsonObject.put("x", position[0]);
        jsonObject.put("y", position[1]);
      }
      jsonObject.put("width", width);
      jsonObject.put("height", height);
      return jsonObject;
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return null;
  }
}
