// Stand-in for Permissions4M's AnnotationWrapper (com.joker.api), which is not served: the proxy type
// that each fragment's generated $$PermissionsProxy implements.
package com.joker.api.wrapper;

import android.content.Intent;

public class AnnotationWrapper {
    public interface PermissionsProxy<T> {
        void granted(T object, int requestCode);

        void denied(T object, int requestCode);

        void rationale(T object, int requestCode);

        boolean customRationale(T object, int requestCode);

        void startSyncRequestPermissionsMethod(T object);

        void intent(T object, int requestCode, Intent intent);
    }
}
