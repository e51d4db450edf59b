/*
 * Collects the display settings of one CurveCtrl curve: a data model, a loader, an offset, a data
 * index, a flag and the style-derived hasVolume, hasAux and reversed switches. setStyle derives
 * the switches and a default data index from the style bits, and setDataIndex can override that
 * index afterwards. The remaining fields are plain setters and getters.
 */
package unnamed;

import com.evtanix.android.component.CurveCtrl;

public class CurveSettings {

  final CurveCtrl ctrl;

  private CurveDataModel curveInfo;

  private int styleType;

  private CurveDataLoader coordinate;

  private int offset;

  private int dataIndex;

  private boolean flag;

  private boolean hasVolume;

  private boolean hasAux;

  private boolean reversed;

  public CurveSettings(CurveCtrl ctrl) {
    this.ctrl = ctrl;
  }

  public void setStyle(int curveStyle) {
    // Only the 0xF00 bits select the style. For example, 0x312 masks to 0x300, which gives
    // dataIndex 2, hasAux true and reversed true. Any other value changes nothing, and this method
    // never sets hasAux or hasVolume back to false.
    styleType = curveStyle & 0xF00;
    switch (styleType) {
    case 0x100:
    case 0x300:
      dataIndex = 2;
      hasAux = true;
      reversed = styleType==0x300;
      break;
    case 0x200:
    case 0x400:
      dataIndex = 0;
      hasVolume = true;
      reversed = styleType==0x400;
      break;
    default:
      break;
    }
  }

  public void setCurveInfo(CurveDataModel curveInfo) {
    // The instanceof test is false for null, so passing null keeps the previous model.
    if (curveInfo instanceof CurveDataModel) {
      this.curveInfo = curveInfo;
    }
  }

  public void setCoordinate(CurveDataLoader coordinate) {
    this.coordinate = coordinate;
  }

  public void setFlag(boolean flag) {
    this.flag = flag;
  }

  public static CurveDataModel extractCurveInfo(CurveSettings settings) {
    return settings.curveInfo;
  }

  public boolean hasVolume() {
    return hasVolume;
  }

  public void setDataIndex(int dataIndex) {
    this.dataIndex = dataIndex;
  }

  public boolean hasAux() {
    return hasAux;
  }

  public void setOffset(int offset) {
    this.offset = offset;
  }

  public boolean isReversed() {
    return reversed;
  }

  public CurveDataModel getCurveInfo() {
    return curveInfo;
  }

  public int getDataIndex() {
    return dataIndex;
  }

  public CurveDataLoader getCoordinate() {
    return coordinate;
  }

  public int getOffset() {
    return offset;
  }

  public boolean isFlag() {
    return flag;
  }
}
