package unnamed;

import com.evtanix.android.component.JHLCkh;

/**
 * Certificate types parsed by JHLCkh from reply extra 3097: typeCodes[i] is sent, typeNames[i] is
 * shown in the dialog's spinner.
 */
public class CertTypeInfo {
    final JHLCkh owner;

    public String[] typeCodes;

    public String[] typeNames;

    public CertTypeInfo(JHLCkh owner, Object marker) {
        this.owner = owner;
    }
}
