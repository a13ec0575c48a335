/*
 * Overrides six callbacks of its base class, each with an empty body.
 */
package app.league;

public final class NoOpListener extends w2.b_2 {
	@Override
	public final void d() {
	}

	@Override
	public final void f() {
	}

	@Override
	public final void l() {
	}

    @Override
	public final void e(w2.k_2 error) {
	}

	@Override
	public final void s() {
	}

	@Override
	public final void D() {
	}
}
