package ralroria.ofamerican.english_premium.view;

/**
 * Empty view contract that declares no callbacks.
 */
public interface FragmentTopicView {
}
