package app.settings.ads;

public final class AppUpdateSuccessListener implements e.l.b.d.a.i.c_2 {
    public static final AppUpdateSuccessListener instance = new AppUpdateSuccessListener();

    @Override // e.l.b.d.a.i.c_2
    public final void onSuccess(Object obj) {
        e.l.b.d.a.a.a aVar = (e.l.b.d.a.a.a) obj;
        int i = FaceDownDetector.zeroFlag;
        if (aVar.n() == 2) {
            Integer numValueOf = Integer.valueOf(1);
            Boolean boolValueOf = Boolean.valueOf(false);
            String strConcat = numValueOf == null ? "".concat(" appUpdateType") : "";
            if (boolValueOf == null) {
                strConcat = String.valueOf(strConcat).concat(" allowAssetPackDeletion");
            }
            if (!strConcat.isEmpty()) {
                String strValueOf = String.valueOf(strConcat);
                throw new IllegalStateException(strValueOf.length() != 0 ? "Missing required properties:".concat(strValueOf) : new String("Missing required properties:"));
            }
            e.l.b.d.a.a.q qVar = new e.l.b.d.a.a.q(numValueOf, false);
            if (qVar.b() == 0) {
                if (aVar.g() != null) {
                    aVar.g();
                    return;
                } else {
                    if (aVar.j(qVar)) {
                        aVar.i();
                        return;
                    }
                    return;
                }
            }
            if (qVar.b() == 1) {
                if (aVar.f() != null) {
                    aVar.f();
                } else if (aVar.j(qVar)) {
                    aVar.h();
                }
            }
        }
    }
}
