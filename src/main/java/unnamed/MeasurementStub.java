/*
 * Empty final subclass of zzaac that adds no members or behaviour.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzaac;

public final class MeasurementStub extends zzaac {}
