/*
 * Declares an interface with no members, so implementers must provide nothing.
 */
package com.zenvitec

interface NXPMTKStringCallback {
}
