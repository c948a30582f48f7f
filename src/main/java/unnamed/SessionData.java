/*
 * Session record of twelve final fields with value semantics. toBuilder copies every field into a
 * new SessionBuilder, equals compares the fields one by one, and hashCode mixes them in the same
 * order, so equal records hash alike. Fields guarded by null checks may be null. generator,
 * identifier and app are dereferenced directly and must be non-null.
 */
package unnamed;

import java.util.List;

public final class SessionData extends Session {
    public final String generator;
    public final String identifier;
    public final String appQualitySessionId;
    public final long startedAt;
    /**
     * May be null; both equals and hashCode accept null here, and a null hashes as 0.
     */
    public final Long endedAt;
    public final boolean crashed;
    public final SessionApp app;
    public final SessionUser user;
    public final SessionOs os;
    public final SessionDevice device;
    /**
     * Kept by reference. equals uses List.equals, so element order counts.
     */
    public final List events;
    public final int generatorType;

    /**
     * Stores the arguments as given, without validation or copying, so later changes to the
     * caller's events list show through.
     */
    public SessionData(String generator, String identifier, String appQualitySessionId, long startedAt, Long endedAt, boolean crashed, SessionApp app, SessionUser user, SessionOs os, SessionDevice device, List events, int generatorType) {
        this.generator = generator;
        this.identifier = identifier;
        this.appQualitySessionId = appQualitySessionId;
        this.startedAt = startedAt;
        this.endedAt = endedAt;
        this.crashed = crashed;
        this.app = app;
        this.user = user;
        this.os = os;
        this.device = device;
        this.events = events;
        this.generatorType = generatorType;
    }

    @Override
    public final SessionBuilder toBuilder() {
        // The builder receives the same object references, including the events list, so no field
        // is deep-copied.
        SessionBuilder builder = new SessionBuilder();
        builder.generator = this.generator;
        builder.identifier = this.identifier;
        builder.appQualitySessionId = this.appQualitySessionId;
        builder.startedAt = this.startedAt;
        builder.endedAt = this.endedAt;
        builder.crashed = this.crashed;
        builder.app = this.app;
        builder.user = this.user;
        builder.os = this.os;
        builder.device = this.device;
        builder.events = this.events;
        builder.generatorType = this.generatorType;
        builder.setMask = 7;
        return builder;
    }

    @Override
    public final boolean equals(Object object) {
        // An identity match returns at once and skips the field walk.
        if (object == (SessionData)this) {
            return true;
        }
        if (object instanceof Session) {
            SessionData sessionData = (SessionData)(Session) object;

            // Fields are checked in declaration order, and the first mismatch falls through to
            // false. startedAt, crashed and generatorType use ==, the rest use equals, with null
            // matching null wherever a null check is written.
            if (this.generator.equals(sessionData.generator) && this.identifier.equals(sessionData.identifier)) {
                String appQualitySessionId = this.appQualitySessionId;
                if (appQualitySessionId == null ? sessionData.appQualitySessionId == null : appQualitySessionId.equals(sessionData.appQualitySessionId)) {
                    if (this.startedAt == sessionData.startedAt) {
                        Long l = this.endedAt;
                        if (l == null ? sessionData.endedAt == null : l.equals(sessionData.endedAt)) {
                            if (this.crashed == sessionData.crashed && this.app.equals(sessionData.app)) {
                                SessionUser user = this.user;
                                if (user == null ? sessionData.user == null : user.equals(sessionData.user)) {
                                    SessionOs os = this.os;
                                    if (os == null ? sessionData.os == null : os.equals(sessionData.os)) {
                                        SessionDevice device = this.device;
                                        if (device == null ? sessionData.device == null : device.equals(sessionData.device)) {
                                            List values = this.events;
                                            if (values == null ? sessionData.events == null : values.equals(sessionData.events)) {
                                                if (this.generatorType == sessionData.generatorType) {
                                                    return true;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

        }
        return false;
    }

    @Override
    public final int hashCode() {

        // Each step multiplies the running value by 1000003 and XORs in the next field's hash,
        // with null counting as 0; int overflow simply wraps.
        int intBits = this.generator.hashCode();
        // Seed example: a generator hash of 5 gives 5 ^ 1000003 = 1000006.
        int intBits8 = intBits ^ 1000003;
        int intBits2 = intBits8 * 1000003;
        int intBits9 = intBits2 ^ this.identifier.hashCode();
        int intBits3 = intBits9 * 1000003;
        String appQualitySession = this.appQualitySessionId;
        int intBits7 = 0;
        int intBits4;
        if (appQualitySession == null) {
            intBits4 = 0;
        }
        else {
            intBits4 = appQualitySession.hashCode();
        }
        int intBits10 = intBits3 ^ intBits4;
        int intBits5 = intBits10 * 1000003;
        long long1 = this.startedAt;
        // Folds the long into an int as Long.hashCode does: startedAt 0x100000002 XOR its high
        // word 1 gives 0x100000003, which truncates to 3.
        int intBits11 = (int)(long1 >>> 32 ^ long1);
        int intBits6 = intBits5 ^ intBits11;
        int intBits12 = intBits6 * 1000003;
        Long localLong = this.endedAt;
        int lhc;
        if (localLong == null) {
            lhc = 0;
        }
        else {
            lhc = localLong.hashCode();
        }
        int intBits13 = intBits12 ^ lhc;
        int intBits16 = intBits13 * 1000003;
        int intBits1;
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        if (this.crashed) {
            intBits1 = 1231;
        }
        else {
            intBits1 = 1237;
        }
        int intBits17 = intBits16 ^ intBits1;
        int intBits18 = intBits17 * 1000003;
        int intBits19 = intBits18 ^ this.app.hashCode();
        int intBits20 = intBits19 * 1000003;
        SessionUser user = this.user;
        int intBits21;

        if (user == null) {
            intBits21 = 0;
        }
        else {
            intBits21 = user.hashCode();
        }
        int intBits22 = intBits20 ^ intBits21;
        int intBits23 = intBits22 * 1000003;
        SessionOs os = this.os;
        int intBits24;

        if (os == null) {
            intBits24 = 0;
        }
        else {
            intBits24 = os.hashCode();
        }
        int intBits25 = intBits23 ^ intBits24;
        int intBits26 = intBits25 * 1000003;
        SessionDevice device = this.device;
        int intBits27;

        if (device == null) {
            intBits27 = 0;
        }
        else {
            intBits27 = device.hashCode();
        }
        int intBits28 = intBits26 ^ intBits27;
        int intBits29 = intBits28 * 1000003;
        List list = this.events;

        if (list != null) {
            intBits7 = list.hashCode();
        }

        int intBits30 = intBits29 ^ intBits7;
        int intBits31 = intBits30 * 1000003;
        // generatorType is XORed in last, with no further multiply.
        return intBits31 ^ this.generatorType;

    }

    @Override
    public final String toString() {
        // Builds Session{generator=..., identifier=..., ...} with the fields in declaration order.
        // StringBuilder prints null fields as null.
        StringBuilder sb = new StringBuilder("Session{generator=");
        sb.append(this.generator);
        sb.append(", identifier=");
        sb.append(this.identifier);
        sb.append(", appQualitySessionId=");
        sb.append(this.appQualitySessionId);
        sb.append(", startedAt=");
        sb.append(this.startedAt);
        sb.append(", endedAt=");
        sb.append(this.endedAt);
        sb.append(", crashed=");
        sb.append(this.crashed);
        sb.append(", app=");
        sb.append(this.app);
        sb.append(", user=");
        sb.append(this.user);
        sb.append(", os=");
        sb.append(this.os);
        sb.append(", device=");
        sb.append(this.device);
        sb.append(", events=");
        sb.append(this.events);
        sb.append(", generatorType=");
        return StringUtil.appendAndClose(this.generatorType, "}", sb);
    }
}
