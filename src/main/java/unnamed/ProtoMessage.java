/*
 * Message class whose dispatch method answers numbered requests from ProtoMessageBase: the stored
 * initialization byte, message info, a new instance, a builder or the shared default instance. Any
 * other request number stores 0 or 1 in zzm, depending on whether the message argument is null.
 * The default instance is registered with ProtoMessageBase when the class loads.
 */
package unnamed;

public final class ProtoMessage extends ProtoMessageBase implements MessageView {
    private static final ProtoMessage zzn = new ProtoMessage();
    private int zza;
    private Object zzf;
    private int zzh;
    private int zzj;
    private ProtoHeader zzk;
    private ProtoBody zzl;
    private int zze = 0;
    /**
     * Starts at 2, a value distinct from the 0 and 1 that dispatch writes, so it marks a state
     * that has not been set yet.
     */
    private byte zzm = 2;
    private String zzg = "";
    private ExtraFields zzi = ExtraFields.EMPTY;

    static {
        ProtoMessageBase.registerDefaultInstance(ProtoMessage.class, zzn);
    }

    @Override
    public final Object dispatch(int i, ProtoMessageBase message) {
        // Requests are shifted down by one: for example i=4 gives i1=3 and a new instance, while
        // i=2 (i1=1) and any value above 6 reach the zzm write.
        int i1 = i - 1;
        if (i1 == 0) {
            return Byte.valueOf(this.zzm);
        }
        if (i1 == 2) {
            Object[] objArr = {"", "", "", "", "", "", "", "", ""};
            ProtoMessage protoMessage = zzn;
            return new ProtoInfo(protoMessage, "", objArr);
        }
        if (i1 == 3) {
            return new ProtoMessage();
        }
        if (i1 == 4) {
            return new ProtoMessageBuilder(zzn);
        }
        if (i1 == 5) {
            return zzn;
        }
        this.zzm = message == null ? (byte) 0 : (byte) 1;
        return null;
    }
}
