package de.zendedex.app.base.backend.models

/**
 * Elements of this result are not read; callers use the record id and type only.
 */
class EstateAttachmentResponse
