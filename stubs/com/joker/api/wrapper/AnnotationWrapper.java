// Stand-in for Permissions4M (com.joker.api), which is not served: the proxy interface the generated $$PermissionsProxy classes implement.
package com.joker.api.wrapper;

import android.content.Intent;

public class AnnotationWrapper {
    public interface PermissionsProxy<T> {
        void startSyncRequestPermissionsMethod(T object);

        void granted(T object, int requestCode);

        void denied(T object, int requestCode);

        void rationale(T object, int requestCode);

        void intent(T object, int requestCode, Intent intent);

        boolean customRationale(T object, int requestCode);
    }
}
