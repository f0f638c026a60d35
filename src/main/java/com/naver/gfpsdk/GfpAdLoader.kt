/*
 * A concrete loader over GfpAdLoaderBase; its Builder returns itself from getBuilder as its own
 * type.
 */
package com.naver.gfpsdk

import android.content.Context

class GfpAdLoader(unifiedAdApi: UnifiedAdApi) : GfpAdLoaderBase(unifiedAdApi) {
  class Builder(context: Context, adParam: AdParam) :
      GfpAdLoaderBase.BuilderBase(context, adParam) {

    override fun getBuilder(): Builder = this
  }
}
