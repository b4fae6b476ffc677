/*
 * Orders software bundles so preferred ones sort first: non-null before null, then, for bundles
 * sharing a superclass, by type and version, otherwise by bundle kind.
 */
package de.seldelia.idm.software.archive.impl;

import de.seldelia.idm.core.gui.navigation.api.SoftwareBundle;
import de.seldelia.idm.core.util.VersionsCompareUtil;
import de.seldelia.idm.software.archive.api.AbstractInfomanSoftwareBundle;
import de.seldelia.idm.software.archive.api.AbstractSoftwareBundle;

import java.util.Comparator;

import org.apache.commons.lang.ObjectUtils;

public class BundleVersionComparator implements Comparator<AbstractSoftwareBundle> {

  @Override
  public int compare(AbstractSoftwareBundle o1, AbstractSoftwareBundle o2) {

    if (ObjectUtils.equals(o1, o2)) {
      return 0; // equal or both null
    }

    if (o1 != null && o2 == null) {
      return -1;
    }
    if (o1 == null && o2 != null) {
      return 1;
    }

    // Same superclass and type sort by version, the greater first, e.g. 2.1 before 2.0, as decided
    // by VersionsCompareUtil.
    if (ObjectUtils.equals(o1.getClass().getSuperclass(), o2.getClass().getSuperclass())) {
      if (ObjectUtils.equals(o1.getType(), o2.getType())) {

        // comparison by version

        if (ObjectUtils.equals(o1.getVersion(), o2.getVersion())) {
          return 0;
        } else {
          return VersionsCompareUtil.isVersionGreater(o1.getVersion(), o2.getVersion()) ? -1 : 1;
        }

      } else { // comparison by type

        // "stable" type has the higher priority
        if (ObjectUtils.equals(o1.getType(), SoftwareBundle.Type.STABLE)) {
          return -1;
        } else {
          return 1;
        }

      }
    } else { // comparison by bundle kind
      // With different superclasses, a second bundle that is an AbstractInfomanSoftwareBundle
      // places the first after it.
      if (o2 instanceof AbstractInfomanSoftwareBundle) {
        return 1;
      } else {
        return -1;
      }
    }
  }

}
