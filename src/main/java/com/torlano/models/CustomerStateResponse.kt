package com.torlano.models

import app.network.BasicResponse

/**
 * The customer's place in the loan workflow, as customer/state and every workflow step return it.
 * StateNavigator routes on response.data: atrWorkflowModuleStatus ("ALLOWED" or
 * "ATTR_SERVER_INTERRUPTED"), state (PROCESSING, WAITING_FOR_INPUT, WAITING_FOR_ERROR_RECOVERY,
 * TERMINATED) and module.name, the step.
 */
data class CustomerStateResponse(
    override val responseCode: Int? = null,
    override val responseMessage: String? = null,
    val response: StateResponse? = null,
) : BasicResponse {

    data class StateResponse(
        val data: WorkflowState? = null,
    )

    data class WorkflowState(
        val state: String? = null,
        val module: Module? = null,
        val atrWorkflowModuleStatus: String? = null,
        val customerJourneyType: String? = null,
        val isEligibleToReapply: Boolean? = null,
    )
}
