package com.google.android.gms.internal.measurement;

import java.util.List;

/**
 * A final subclass of a5_2 with one default instance, which is created and registered through
 * a5_2.ˇ when the class loads. ˀ maps its argument through h1_2.ʺ and returns a new l1, an a1_2,
 * an l6_2 built from the default instance, the default instance itself, a cached parser, the byte
 * 1, or null. Any other value throws. The remaining methods only read fields.
 */
public final class l1 extends a5_2 {
    private static final l1 zzc;
    private int zze;
    private static volatile j6_2 zzd;
    private boolean zzi;
    private g5_2 zzf;
    private g5_2 zzg;
    private g5_2 zzh;
    private g5_2 zzj;

    static {
        l1 instance = new l1();
        zzc = instance;
        a5_2.ˇ(l1.class, instance);
    }

    {
        // All four list fields start as the same shared object m6_2.ˑ, so a new instance allocates
        // no lists of its own.
        zzf = m6_2.ˑ;
        zzg = zzf;
        zzh = zzg;
        zzj = zzh;
    }

    public static l1 ˏ() {
        return zzc;
    }

    public static l1 ː() {
        return zzc;
    }

    @Override
    public final Object ˀ(int i) {
        switch (h1_2.ʺ[i - 1]) {
            case 1:
                return new l1();
            case 2:
                return new a1_2(2, (Object) null);
            case 3:
                Object[] objects = {"", "", i1_2.class, "", j1_2.class, "",
                        k1_2.class, "", "", i1_2.class};
                l1 instance = zzc;
                return new l6_2(instance, "", objects);
            case 4:
                return zzc;
            case 5:
                // This is double-checked locking on l1.class; because zzd is volatile, concurrent
                // first calls create at most one y4_2, and later calls skip the lock.
                j6_2 parser = zzd;
                if (parser == null) {
                    synchronized (l1.class) {
                        parser = zzd;
                        if (parser == null) {
                            parser = new y4_2();
                            zzd = parser;
                        }
                    }
                }
                return parser;
            case 6:
                return (byte) 1;
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public final g5_2 ˑ() {
        return zzh;
    }

    public final List ˠ() {
        return zzf;
    }

    public final List ˡ() {
        return zzg;
    }

    public final boolean ˢ() {
        return zzi;
    }

    public final boolean ˣ() {
        // Only bit 0 of zze is tested, so other bits in zze never affect this result.
        return (zze & 1) != 0;
    }
}
