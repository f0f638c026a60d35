package com.callalin.core.session.model

import com.callalin.core_ktx.core.utils.ExcludeFromDocs

/**
 * 약관 데이터
 *
 * @property termID 약관(부모) ID
 * @property title 약관 타이틀
 * @property contents 약관 컨텐츠
 * @property isAgree 약관 동의 값 [0: 미동의, 1: 동의]
 * @property type 약관 타입 문자열
 * @property isOptional 약관 동의 값 저장 상태 [-1: 로컬 저장값 consent 응답값, 0: 미동의, 1: 동의]
 * @property optional 약관 필수 여부 [0: 필수, 1: 선택]
 * @property pTermsID 선택 약관 중 부모 약관 ID
 * @property cTermsID 선택 약관 중 자식 약관 ID
 * @property isUpdate 약관 변경 여부 (변경 전에는 항상 0 입니다)
 * @property titleReplacements 약관 제목 리치 텍스트 정보
 * @property exposureType 약관 구분 [normal: 일반, gdpr: 조건부(Return 값에 따라 Normal 약관으로 사용)]
 */
@ExcludeFromDocs
data class NXToyTerm(
    @JvmField var termID: Int = 0,
    @JvmField var title: String? = null,
    @JvmField var contents: String? = null,
    @JvmField var isAgree: Int = 0,
    @JvmField var type: List<String>? = null,
    var isOptional: Int = -1,
    @JvmField var optional: Int = 0,
    @JvmField var pTermsID: Int = 0,
    @JvmField var cTermsID: List<Int>? = null,
    @JvmField var isUpdate: Int = 0,
    @JvmField var titleReplacements: List<NXPTermsRichContent>? = null
) {

    /**
     * 약관 타이틀 리치 텍스트 정보
     *
     * @property target 약관 텍스트 중 Replacement로 변경될 텍스트 값
     * @property replacement 약관 텍스트 중 Target 텍스트가 변경될 값
     * @property link 약관 Target 텍스트 클릭시 이동할 Link 값
     */
    data class NXPTermsRichContent(
        var target: String,
        var replacement: String,
        var link: String
    )

    /**
     * 약관 구분 값
     */
    private var exposureType: String? = null

    /**
     * 약관 구분 값 getter
     */
    fun getExposureType(): ExposureType {

        // The enum names match regardless of case, so lowercase "gdpr" gives GDPR; null, empty or
        // any other value gives NORMAL. Because exposureType is declared in the body, it
        // is left out of equals, hashCode, toString and copy.
        return ExposureType.values().find { it.name.equals(exposureType ?: "", ignoreCase = true) } ?: ExposureType.NORMAL
    }

    /**
     * 약관 구분 [normal: 일반, gdpr: 조건부(Return 값에 따라 Normal 약관으로 사용)]
     */
    enum class ExposureType {
        /**
         * getExposureType matches stored text against these names, so renaming a constant changes
         * which values resolve.
         */
        NORMAL, GDPR
    }

    companion object {
        const val TYPE_PUSH = "push"
        const val TYPE_NIGHT_PUSH = "nightpush"
        const val TYPE_OPTIONAL = "optional"
        const val TYPE_PARENTAL_IV = "parentaliv"
        const val TYPE_TOAST = "toast"
    }
}
