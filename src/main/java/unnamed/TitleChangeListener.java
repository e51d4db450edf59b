package unnamed;

/**
 * 标题：TitleChangeListener
 * <br>功能：</br>
 * 
 * 
 */
public interface TitleChangeListener {

    /**
     * <br>标题：titleChange
     * @param isadd
     * @param index
     */
    void titleChange(boolean isadd, int index);
}
