package org.fenlato;

/**
 * 加载 ijk 的本地库；实际加载见 IjkLibLoader$SampleLoader
 */
public class IjkLibLoader {
}
