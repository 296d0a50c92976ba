package org.melrera.linkvpn.model;

/**
 * Common base class of the models.
 */
public class BaseModel
{
}
