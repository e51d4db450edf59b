/*
 * Plain holder for a PushMessageList's message list, current list position and request URL, set
 * and read through accessors. The getters return the stored references as they are, so callers
 * share the same list object. Every field stays null until its setter runs.
 */
package unnamed;

import com.evtanix.android.component.PushMessageList;

import java.util.ArrayList;

public class PushMessageState {

    private ArrayList<PushMessageInfo> messages;
    private PushListPosition posottion ;
    private String requestUrl;
    final PushMessageList list;

    public PushMessageState(PushMessageList list)
    {
        this.list = list;
    }

    public ArrayList<PushMessageInfo> getMessages()
    {

        ArrayList<PushMessageInfo> messages = this.messages ;
        return messages;
    }

    public void setCurrent(PushListPosition internal2)
    {
        posottion = internal2;
    }

    public void setRequestUrl(String requestUrl)
    {
        this.requestUrl = requestUrl;
    }

    public void setMessages(ArrayList<PushMessageInfo> messages)
    {
        this.messages = messages;
    }

    public PushListPosition getCurrent()
    {

        PushListPosition position = posottion;
        return position;
    }
}
