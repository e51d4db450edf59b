package unnamed;

import java.util.List;

/**
 * Writes the text of a primary-session request, in the INI style of the hidden-state request:
 * <pre>
 * [frame]
 * id=&lt;page id&gt;
 * pageList=&lt;instance id&gt;,&lt;instance id&gt;...
 * [page]
 * id=&lt;frame id&gt;
 * instanceid=&lt;instance id&gt;
 * key=value lines of the caller
 * </pre>
 * Every line ends with "\r\n".
 */
public class RequestBuilder {

    public static void appendHeader(StringBuffer sb, int pageId) {
        sb.append("[frame]\r\n");
        sb.append("id=").append(pageId).append("\r\n");
    }

    /**
     * One frame section. A null or empty text writes only the section head; a text that does
     * not end with a line break gets "\r\n".
     */
    public static void appendFrame(StringBuffer sb, int frameId, int instanceId, String text) {
        sb.append("[page]\r\n");
        sb.append("id=").append(frameId).append("\r\n");
        sb.append("instanceid=").append(instanceId).append("\r\n");
        if (text != null && text.length() > 0) {
            sb.append(text);
            if (!text.endsWith("\n")) {
                sb.append("\r\n");
            }
        }
    }

    /**
     * The "pageList=" line: the instance ids of the registered frames, comma separated. With
     * allPages false only the frames registered for pageId are listed.
     */
    public static void appendPageRequests(StringBuffer sb, List requests, boolean allPages, int pageId) {
        sb.append("pageList=");
        boolean first = true;
        for (int i = 0; i < requests.size(); i++) {
            FrameRequest req = (FrameRequest) requests.get(i);
            if (!allPages && req.pageId != pageId) {
                continue;
            }
            if (!first) {
                sb.append(',');
            }
            sb.append(req.instanceId);
            first = false;
        }
        sb.append("\r\n");
    }

    /**
     * Writes one frame section for each registered frame and returns how many were written.
     */
    public static int appendPackages(StringBuffer sb, List requests) {
        int count = 0;
        for (int i = 0; i < requests.size(); i++) {
            FrameRequest req = (FrameRequest) requests.get(i);
            appendFrame(sb, req.frameId, req.instanceId, req.text);
            count++;
        }
        return count;
    }
}
