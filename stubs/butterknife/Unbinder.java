// Stand-in for ButterKnife's Unbinder: the type of a generated view binding.
package butterknife;

/**
 * No unbind() here, unlike ButterKnife's Unbinder.
 */
public interface Unbinder {
}
