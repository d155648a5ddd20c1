// Stand-in for TakePhoto 4.x (com.jph.takephoto): asked before each call on the TakePhoto proxy
// whether the permissions it needs are there.
package com.jph.takephoto.permission;

import com.jph.takephoto.model.InvokeParam;

public interface InvokeListener {
    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
