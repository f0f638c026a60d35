// Placeholder for the Open Measurement SDK script that kr.co.dorlaro.coviad reads as R.raw.omsdk_v1.
