package com.callalin.platform.ui.policy.nexonopenapi.view

/** The user's agreement to the Nexon Open API policy (state true: agreed). */
internal data class NUINexonOpenApiAgreement(val state: Boolean)

/** What the Nexon Open API policy dialog shows. */
internal sealed class NUINexonOpenApiUiState {
    /** The agreement as the server keeps it when the dialog opens. */
    data class Initial(val agreement: NUINexonOpenApiAgreement) : NUINexonOpenApiUiState()

    object Loading : NUINexonOpenApiUiState()

    /** The agreement after the user turned the policy on or off. */
    data class Update(val agreement: NUINexonOpenApiAgreement) : NUINexonOpenApiUiState()

    /** A failed request shown in an alert; origin is the agreement from before it. */
    data class AlertDialogError(val origin: NUINexonOpenApiAgreement, val message: String) : NUINexonOpenApiUiState()

    /** A failed request shown in a toast; origin is the agreement from before it. */
    data class ToastError(val origin: NUINexonOpenApiAgreement, val message: String) : NUINexonOpenApiUiState()
}
