// Stand-in for the Baidu Map SDK's com.baidu.mapapi.CoordType: the map coordinate systems.
package com.baidu.mapapi;

public enum CoordType {
    BD09LL,
    GCJ02
}
