//Stand-in for the Bukkit API: a mob.
package org.bukkit.entity;

public class LivingEntity extends Entity
{
}
